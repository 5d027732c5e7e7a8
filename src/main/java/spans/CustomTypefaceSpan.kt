package spans

import android.graphics.Typeface

/** app.text.CustomTypefaceSpan (the spanned text in [typeface]) under the name the rank labels use. */
class CustomTypefaceSpan(typeface: Typeface?) : app.text.CustomTypefaceSpan(typeface)
