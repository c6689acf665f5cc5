package addaddress

/** Marks the fragment graph as able to inject the add-delivery-address screen. */
interface AddDeliveryAddressListener
