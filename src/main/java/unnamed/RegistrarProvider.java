/*
 * Firebase Provider whose get result depends on kind. Kind 0 loads a ComponentRegistrar by class
 * name through reflection. Kind 1 returns the given registrar as is. Any other kind builds an
 * IidStore for a FirebaseApp. The payload must be a String, a ComponentRegistrar or a FirebaseApp
 * to match the kind, and kinds 0 and 2 create a new object on every call to get.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.InvocationTargetException;

public final class RegistrarProvider implements Provider {
  public final int kind;
  public final Object payload;

  public RegistrarProvider(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0: {
        String className = (String) payload;
        ComponentRegistrar registrar;
        try {
          Class<ComponentRegistrar> registrarClass = ComponentRegistrar.class;
          Class loadedClass = Class.forName(className);
          // Assignability is checked before construction. A class that exists but does not
          // implement ComponentRegistrar raises InvalidRegistrarException and is never
          // instantiated.
          if (!registrarClass.isAssignableFrom(loadedClass)) {
            throw new InvalidRegistrarException(String.format("Class %s is not an instance of %s", className,
                "com.google.firebase.components.ComponentRegistrar"));
          }
          // This needs a no-argument constructor. If it is missing, NoSuchMethodException is
          // raised; if it is inaccessible, IllegalAccessException; if it throws,
          // InvocationTargetException.
          registrar = (ComponentRegistrar) loadedClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
          String.format("Class %s is not an found.", className);
          registrar = null;
        } catch (IllegalAccessException e) {
          throw new InvalidRegistrarException(String.format("Could not instantiate %s.", className), e);
        } catch (InstantiationException e) {
          throw new InvalidRegistrarException(String.format("Could not instantiate %s.", className), e);
        } catch (NoSuchMethodException e) {
          throw new InvalidRegistrarException(String.format("Could not instantiate %s", className), e);
        } catch (InvocationTargetException e) {
          throw new InvalidRegistrarException(String.format("Could not instantiate %s", className), e);
        }
        return registrar;
      }
      case 1:
        return (ComponentRegistrar) payload;
      default: {
        FirebaseApp app = (FirebaseApp) payload;
        Object m = FirebaseInstallations.m;
        return new IidStore(app);
      }
    }
  }
}
