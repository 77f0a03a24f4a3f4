package com.mapzen.tangram;

/*
 * Scene update to be applied at the scene level
 */
public class SceneUpdate {
    /**
     * Both values are stored exactly as given; neither the path nor the value is checked or parsed
     * here, and null is kept as null.
     */
    private String componentPath;
    private String componentValue;

    /*
     * Create a Scene Update specifying the scene path to update and the new value to apply
     * Uses the same syntax for string encoded paths as YAML Scene files.
     * @param path The scene path to update
     * @param value A string-encoded value of the same format as the YAML scene file
     */
    public SceneUpdate(String path, String value) {
        this.componentPath = path;
        this.componentValue = value;
    }

    /*
     * Get the scene path of this update
     * @return The component path of this scene update
     */
    public String getPath() {
        return componentPath;
    }

    /*
     * Get the string-encoded value that will be updated in the scene at this.componentPath
     * @return The updated value
     */
    public String getValue() {
        return componentValue;
    }
}
