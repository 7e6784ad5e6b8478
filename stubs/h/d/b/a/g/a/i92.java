package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (i92): a provider made by a factory.
 */
public interface i92<T> extends o92<T> {
}
