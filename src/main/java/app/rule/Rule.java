package app.rule;

/**
 * A rule a provider spec applies.
 */
public interface Rule {
}
