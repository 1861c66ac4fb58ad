/*
 * Declares a factory for package view descriptors, given a module, a fully qualified name and a
 * storage manager. It keeps a ModuleCapability key named after the interface and a default
 * singleton implementation.
 */
package zensaTix

import descriptors.ModuleCapability
import descriptors.PackageViewDescriptor
import names.FqName
import storage.StorageManager

interface PackageViewDescriptorFactory {
    fun createPackageView(
        module: ModuleDescriptorImpl,
        fqName: FqName,
        storageManager: StorageManager
    ): PackageViewDescriptor
    
    companion object {
        val NAME = ModuleCapability("PackageViewDescriptorFactory")
    }
    
    /**
     * Stateless singleton that builds a new PackageViewDescriptorImpl on every call from exactly
     * the arguments it receives.
     */
    object DefaultImpl : PackageViewDescriptorFactory {
        override fun createPackageView(
            module: ModuleDescriptorImpl,
            fqName: FqName,
            storageManager: StorageManager
        ): PackageViewDescriptor = PackageViewDescriptorImpl(module, fqName, storageManager)
    }
}
