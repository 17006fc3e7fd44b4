/*
 * Stand-in for Fabric Loader's start: a Java agent that adds the Mixin config of every
 * fabric.mod.json on the class path and weaves classes through the real Mixin library as they load.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    private Agent() { }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // The side is fixed to CLIENT, whereas Fabric Loader sets it from the environment being
        // launched, client or server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        // Every fabric.mod.json found is taken as is, with none of the dependency or version
        // resolution Fabric Loader does before loading mods.
        Enumeration<URL> mods = Agent.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                if (mod.has("mixins")) {
                    // Each mixins entry is read as a string. Fabric Loader also accepts an object
                    // naming a config and an environment, which getAsString here would reject, and
                    // it skips configs meant for the other side.
                    for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                }
            }
        }

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        // Fabric Loader weaves classes in its own class loader, not through an agent transformer.
        // Here every class with a loader goes through Mixin except those under org/spongepowered.
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || className.startsWith("org/spongepowered/")) return null;
                String name = className.replace('/', '.');
                try {
                    return MixinService.transformer.transformClassBytes(name, name, bytes);
                } catch (RuntimeException | Error e) {
                    // The JVM drops what a transformer throws: show it, as the game's crash would.
                    e.printStackTrace();
                    throw e;
                }
            }
        });
    }
}
