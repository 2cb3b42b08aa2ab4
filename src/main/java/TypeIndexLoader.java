/*
 * Lazily created single loader that reads a TypeIndex from a file and copies each
 * tag-to-class-name mapping into the given resolver. It returns that same resolver.
 */
import java.io.FileNotFoundException;

public class TypeIndexLoader {
   private static TypeIndexLoader instance = null;

   private TypeIndexLoader() {
   }

   public static TypeIndexLoader getInstance() {
      if (instance == null) {
         instance = new TypeIndexLoader();
      }

      return instance;
   }

   public PropertyResolver loadTypeIndex(String fileName, PropertyResolver resolver) throws FileNotFoundException {
      TypeIndex index = (TypeIndex)Utils.readInto(new TypeIndex(), fileName);

      for(int i = 0; i < index.types.length; ++i) {
         TypeMapping entry = index.types[i];
         // Each mapping sets the resolver's tagName property to the fully qualified name.
         resolver.setProperty(entry.tagName, entry.fullyQualifiedName);
      }

      return resolver;
   }
}
