/*
 * Passes the plugin and its bStats service id unchanged to the bStats Metrics client.
 */
package mc.chroneenbook.hu;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/** The bStats metrics client. */
public class MetricsLite extends Metrics {

    public MetricsLite(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
