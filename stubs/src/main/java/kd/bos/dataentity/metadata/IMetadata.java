package kd.bos.dataentity.metadata;

// Stand-in: named metadata.
public interface IMetadata {

    String getName();
}
