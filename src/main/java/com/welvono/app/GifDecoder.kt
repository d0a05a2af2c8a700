package com.welvono.app

/** The GIF decoder that the GIF info extractor reads frames through. */
class GifDecoder(val decoder: FrameDecoder)
