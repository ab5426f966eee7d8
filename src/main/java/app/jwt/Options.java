package app.jwt;

/**
 * Options for reading a claim set; JwtClaims takes them and reads none yet.
 */
public final class Options {
}
