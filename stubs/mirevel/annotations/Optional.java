// Stand-in for the engine's annotation of a parameter it may leave out.
package mirevel.annotations;

public @interface Optional {
}
