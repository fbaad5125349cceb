package app.cloud

/** How many days of recordings a cloud storage package keeps (rolling). */
enum class PackageDuration { THREE_DAY, SEVEN_DAY, THIRTY_DAY }
