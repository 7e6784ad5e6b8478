/*
 * A stateless marker type with no fields and one no-argument constructor.
 */
package app.timing;

public class ResumeSignal {

    public ResumeSignal() {}

}
