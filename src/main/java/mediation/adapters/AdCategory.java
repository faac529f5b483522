/*
 * Declares four ad categories as plain constants with no fields or behavior.
 */
package mediation.adapters;

public enum AdCategory {
  TRADITIONAL,

  PROGRAMMATIC,

  NON_TRADITIONAL,

  UNSUPPORTED_PROGRAMMATIC,
}
