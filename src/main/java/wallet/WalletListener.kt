package wallet

/** Marks the fragment graph as able to inject the wallet screens' fragments. */
interface WalletListener
