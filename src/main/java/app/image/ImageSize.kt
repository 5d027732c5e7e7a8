package app.image

import com.facebook.imagepipeline.common.ResizeOptions

/** The size a picture is decoded at, [width] x [height] pixels (Fresco's ResizeOptions). */
fun ImageSize(width: Int, height: Int): ResizeOptions = ResizeOptions(width, height)
