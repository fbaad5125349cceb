package annotations

/** Marks a screen shown with the status and navigation bars hidden (read by BaseActivity). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HideBarAnnotation
