package app.ruler

import app.ruler.callback.RulerCallback

/** Ties a playback layout to its time ruler through the layout's callback. */
class RulerBinder(val callback: RulerCallback)
