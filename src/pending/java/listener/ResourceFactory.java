/*
 * Builds a ConnectionConfigurer from an SDK context, a list and raw bytes.
 */
package listener;

import java.util.List;

import sdk.SdkContext;

public interface ResourceFactory {
    ConnectionConfigurer create(SdkContext context, List list, byte[] bytes);
}
