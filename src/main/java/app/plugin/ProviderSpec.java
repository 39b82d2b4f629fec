/*
 * Describes a provider by its type, its rules and a spec to fall back to.
 */
package app.plugin;

import app.rule.Rule;

public interface ProviderSpec {
    ProviderSpec getFallback();

    Rule[] getRules();

    Class<?> getType();
}
