// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

public class ConsentError {
}
