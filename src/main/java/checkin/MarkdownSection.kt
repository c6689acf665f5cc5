package checkin

/**
 * The markdown documents the app shows, by the path of their file under the markdown base url.
 * NONE stands for no document.
 */
enum class MarkdownSection(val path: String) {
    NONE(""),
    ASSET_TERMS("terms.md"),
    ASSET_PRIVACY("privacy.md"),
    ASSET_FAQ("faq.md"),
}
