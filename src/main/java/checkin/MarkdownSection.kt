package checkin

/**
 * The markdown documents the app shows, by the path of their file under the markdown base url.
 * NONE stands for no document.
 */
enum class MarkdownSection(val path: String) {
    // The order gives the screens' titles (SwitchFunction0 kind 19 names them by ordinal): support,
    // privacy policy, terms and conditions.
    ASSET_FAQ("faq.md"),
    ASSET_PRIVACY("privacy.md"),
    ASSET_TERMS("terms.md"),
    NONE(""),
}
