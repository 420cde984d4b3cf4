package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.metadata.IMetadata;

// Stand-in: property changed event.
public class PropertyChangedArgs {

    private final IMetadata property;

    /**
     * Holds only the property here, while the platform event also carries the change set with row
     * index, old and new values.
     */
    public PropertyChangedArgs(IMetadata property) { this.property = property; }
    public IMetadata getProperty() { return property; }
}
