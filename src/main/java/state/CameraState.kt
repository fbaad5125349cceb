package state

/** State of a preview control icon (camera, listen, talk, play): on, off, or hidden. */
enum class CameraState { OPEN, CLOSE, GONE }
