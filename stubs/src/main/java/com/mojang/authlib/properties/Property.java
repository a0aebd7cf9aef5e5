// Stand-in for the server's account library (authlib), for running here.
package com.mojang.authlib.properties;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class Property {

    private final String name;
    @Getter
    private final String value;
}
