/*
 * Searches a template tree for a UUID. It checks the given template first, then asks each child's
 * getByUuid in turn until one returns a match.
 */
package unnamed;

import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Template;

import java.util.Iterator;

public final class TemplateFinder {
    @Nullable public static Template findByUuid(Template template, String uuid) {
        // A null uuid is rejected before any lookup; template itself must be non-null, because
        // getUuid is called on it.
        if (uuid == null) {
            throw new ArgumentNullException("uuid");
        }
        if (StringUtil.equalsNullSafe(template.getUuid(), uuid)) {
            return template;
        }
        Template byUuid = null;
        Iterator<Template> it = template.getChildren().iterator();
        while (it.hasNext()) {
            byUuid = it.next().getByUuid(uuid);
            if (byUuid != null) {
                break;
            }
        }
        // Null when neither the template nor any child subtree matches, including when there are
        // no children.
        return byUuid;
    }
}
