package app.provider2;

/**
 * The account store's provider as the manifest declares it (authority DeepLinkUris.getPackagePrefix:
 * "<package>.account"); all behaviour comes from DatabaseProvider.
 */
public class AccountProvider extends DatabaseProvider {
}
