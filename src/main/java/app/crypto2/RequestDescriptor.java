package app.crypto2;

import java.util.HashMap;
import java.util.Map;

public final class RequestDescriptor {
    
    public RequestDescriptor(String scheme, String host, HashMap<String, ?> parameters, String path, String fragment) {
        this.scheme = scheme;
        this.host = host;
        this.parameters = parameters;
        this.path = path;
        this.fragment = fragment;
    }
    
    @Override
    public String toString() {
        StringBuilder descriptor = new StringBuilder(openPrefix);
        descriptor.append(this.scheme).append(hostPrefix).append(this.host).append(hostSuffix);
        if (this.parameters == null || this.parameters.size() < 1) {
            descriptor.append(emptyParameters);
        } else {
            descriptor.append("");
            boolean firstParameter = true;
            for (String key : this.parameters.keySet()) {
                if (firstParameter) {
                    firstParameter = false;
                } else {
                    descriptor.append(parameterSeparator);
                }
                descriptor.append(key).append('=').append(this.parameters.get(key));
            }
            descriptor.append("");
        }
        descriptor.append(pathPrefix).append(this.path).append(fragmentPrefix).append(this.fragment).append("");
        return descriptor.toString();
    }

    public final String scheme;
    
    public final String host;
    public final Map<String, ?> parameters;
    
    public final String path;
    public final String fragment;
    
    static String emptyParameters;
    static String pathPrefix;
    static String fragmentPrefix;
    static String openPrefix;
    static String hostSuffix;
    static String parameterSeparator;
    static String hostPrefix;

    public static void initStrings(boolean repeat) {
        if (repeat)
            initStrings(false);
        emptyParameters = Text.decode("");
        pathPrefix = Text.decode("");
        fragmentPrefix = Text.decode("");
        openPrefix = Text.decode("");
        hostSuffix = Text.decode("");
        parameterSeparator = Text.decode("");
        hostPrefix = Text.decode("");
    }

    static {
        initStrings(false);
    }
}
