/*
 * Looks up resources in a second package, named by UserSession, and falls back to the host app
 * when that package lacks an entry. getPluginContext must run first, since pluginContext stays
 * null until then and every lookup below dereferences it. Ids found in one package are then
 * resolved through the matching context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public final class PluginResources {
    Context hostContext;
    Context pluginContext = null;
    Resources pluginResources = null;
    String packageName = "";

    public PluginResources(Context context) {
        this.hostContext = context;
        // The package name is read once, when the object is built; later changes in UserSession do
        // not reach this instance.
        this.packageName = UserSession.getInstance(this.hostContext).getPluginPackage();
    }

    private static void updatePackage(Context context, String b) {
        UserSession.getInstance(context).setPluginPackage(b);
    }

    public final int getResourceId(String id, String accordingType) {
        // getIdentifier returns 0 when the name is not found, which triggers the search in the
        // host's own package.
        int resource = this.pluginContext.getResources().getIdentifier(id, accordingType, this.packageName);
        if (resource == 0) {
            resource = this.hostContext.getResources().getIdentifier(id, accordingType, this.hostContext.getPackageName());
        }
        return resource;
    }

    public final Context getPluginContext() {
        try {
            this.pluginContext = this.hostContext.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, a context from an earlier successful call is kept; only the very first
            // failure falls back to the host context.
            if (this.pluginContext == null) {
                this.pluginContext = this.hostContext;
            }
            e.printStackTrace();
        }
        return this.pluginContext;
    }

    public final Drawable getDrawable(int id) {
        try {
            return this.pluginContext.getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return this.hostContext.getResources().getDrawable(id);
        }
    }

    public final View inflateLayout(Context context, String resourceName) {
        // If the layout exists only in the host, it is inflated through the caller's context,
        // because the id is a host id. Otherwise the plugin context's inflater is used.
        if (this.pluginContext.getResources().getIdentifier(resourceName, "layout", this.packageName) == 0) {
            return LayoutInflater.from(context).inflate(getResourceId(resourceName, "layout"), null);
        }
        return LayoutInflater.from(this.pluginContext).inflate(getResourceId(resourceName, "layout"), null);
    }

    public final String getString(int id) {
        try {
            return this.pluginContext.getString(id);
        } catch (Exception e) {
            return this.hostContext.getString(id);
        }
    }
}
