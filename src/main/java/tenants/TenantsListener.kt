package tenants

/** Marks the fragment graph as able to inject the tenant picker's fragments. */
interface TenantsListener
