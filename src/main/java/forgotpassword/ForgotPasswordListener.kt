package forgotpassword

/** Marks the fragment graph as able to inject the forgot-password screen. */
interface ForgotPasswordListener
