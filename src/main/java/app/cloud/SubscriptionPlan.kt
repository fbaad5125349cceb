package app.cloud

/** Cloud storage plan: renewing monthly, one month, renewing yearly, one year. */
enum class SubscriptionPlan { CONTINUOUS_MONTH, ONE_MONTH, CONTINUOUS_YEAR, ONE_YEAR }
