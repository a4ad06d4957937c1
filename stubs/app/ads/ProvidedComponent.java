// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package app.ads;

/** What ProviderModule provides. */
public class ProvidedComponent {
}
