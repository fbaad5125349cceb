package app.media;

/**
 * The transcoder of VideoZipper's overlay path: VideoResampler's decode, draw and encode pipeline.
 * No caller hands it an overlay image, so frames are drawn as decoded.
 */
public class OverlayTranscoder extends VideoResampler {
}
