/*
 * Read-only view of a resource's name, label and URL strings.
 */
package callbacks2;

public interface ResourceInfo
{
    String getName();
    String getLabel();
    String getUrl();
}
