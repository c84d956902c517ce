package app.adapters

/** One branding entry of a discovery page: its logo artwork. */
public data class Branding(
  public val logo: ThemeLink?,
)
