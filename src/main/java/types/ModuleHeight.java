package types;

public enum ModuleHeight {
    SINGLE
}
