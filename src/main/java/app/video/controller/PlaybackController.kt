package app.video.controller

/** Marks a video window controller that drives the camera's live or recorded stream. */
interface PlaybackController
