package chat.pechpech.model.entity

/**
 * Gender 3 and requiredGender 3 match every user. storeUrl and isRequiredResult are filled in on
 * the device once the version applies to the current user.
 */
data class AppVersion(
    var versionCode: Int = 0,
    var gender: Byte = User.GENDER_MIXED,
    var minRank: Int = 0,
    var maxRank: Int = Int.MAX_VALUE,
    var minSdk: Int = 0,
    var maxSdk: Int = Int.MAX_VALUE,
    var links: List<Link> = listOf(),
    var isRequired: Boolean = false,
    var requiredGender: Byte = User.GENDER_MIXED,
    var title: String = "",
    var buttonText: String = "",
    var showDialog: Boolean = false,
    var titleDialog: String = "",
    var description: String = "",
    var webViewUrl: String = "",
    var webViewHeightDP: Int = 0,
    var positiveBtnTextDialog: String = "",
    var negativeBtnTextDialog: String = "",
    var storeUrl: String = "",
    var isRequiredResult: Boolean = false
) {
    data class Link(val store: String = "", val url: String = "")
}
