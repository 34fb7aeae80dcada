package app.deeplink;

import account.Escaper;
import ads.util.StringResolver;

/**
 * Answers StringResolver.resolveKey (the billing calls' auth token) with the signed-in user's session
 * token ("" when nobody is signed in).
 */
public final class RecordInfoProvider implements StringResolver.Resolver {
    @Override
    public String resolve(String moduleName) {
        return Escaper.getString(moduleName);
    }
}
