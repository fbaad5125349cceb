package annotations

/** Marks a screen drawn under a transparent status bar with light status-bar text (read by BaseActivity). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ImmersiveAnnotation
