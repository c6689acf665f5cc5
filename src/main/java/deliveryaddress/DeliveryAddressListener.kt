package deliveryaddress

/** Marks the fragment graph as able to inject the delivery-address screen. */
interface DeliveryAddressListener
