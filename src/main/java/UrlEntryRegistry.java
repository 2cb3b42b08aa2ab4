/*
 * Keeps external entities by name in two maps chosen by slot (SLOT_NAMED or SLOT_ALIAS), and by
 * public id and resolved URL in entriesByKey. The add methods store an entry only when the name is
 * new in that slot and report whether they did; of these, only addResolvedEntry also indexes the
 * entry by key. resolveEntry looks an entry up by resolved URL, then by public id, and creates and
 * indexes a new one when both miss. Each entry is built with this registry, and ownerOf exposes
 * the owning DiscListener.
 */
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlEntryRegistry {
   public static final int SLOT_NAMED = 0;
   public static final int SLOT_ALIAS = 1;
   private DiscListener owner = null;
   private Map[] slotMaps = new Map[] {new HashMap(), new HashMap()};
   private Map entriesByKey = new HashMap();

   public UrlEntryRegistry() {
      this(null);
   }

   public UrlEntryRegistry(DiscListener owner) {
      this.setOwner(owner);
   }

   public void setOwner(DiscListener owner) {
      this.owner = owner;
   }

   public DiscListener getOwner() {
      return this.owner;
   }

   public boolean addEntry(String name, String publicId, int slot) {
      // A slot other than 0 or 1 throws ArrayIndexOutOfBoundsException.
      if(this.slotMaps[slot].get(name) == null) {
         this.slotMaps[slot].put(name, new ExternalEntity(this, publicId));
         return true;
      } else {
         return false;
      }
   }

   public boolean addResolvedEntry(TextSource source, String name, String publicId, String systemId, int slot) {
      if(this.slotMaps[slot].get(name) == null) {
         // The string from source.getEncoding() serves as the base URL for systemId.
         String resolved = resolveUrl(source.getEncoding(), systemId);
         ExternalEntity entry = new ExternalEntity(this, publicId, resolved);
         this.slotMaps[slot].put(name, entry);
         // A null or empty public id is not indexed; the resolved URL always is, replacing any
         // earlier entry under that key.
         if(publicId != null && publicId.length() > 0) {
            this.entriesByKey.put(publicId, entry);
         }

         this.entriesByKey.put(resolved, entry);
         return true;
      } else {
         return false;
      }
   }

   public boolean addSourcedEntry(TextSource source, String name, String publicId, String systemId, String notationName, int slot) {
      if(this.slotMaps[slot].get(name) == null) {
         // systemId is stored as given, without resolving, and nothing is added to entriesByKey.
         this.slotMaps[slot].put(name, new ExternalEntity(this, publicId, systemId, notationName));
         return true;
      } else {
         return false;
      }
   }

   public void clear() {
      this.slotMaps[0].clear();
      this.slotMaps[1].clear();
      this.entriesByKey.clear();
   }

   public TextSource getEntry(String name, int slot) {
      return (ExternalEntity)this.slotMaps[slot].get(name);
   }

   public TextSource resolveEntry(TextSource source, String publicId, String systemId) {
      Object result = null;
      String resolved = resolveUrl(source.getEncoding(), systemId);
      // The resolved URL takes precedence over the public id when both are known.
      TextSource byUrl = (TextSource)this.entriesByKey.get(resolved);
      if(byUrl != null) {
         return byUrl;
      } else {
         if(publicId != null && publicId.length() > 0) {
            TextSource byPublicId = (TextSource)this.entriesByKey.get(publicId);
            if(byPublicId != null) {
               return byPublicId;
            }
         }

         // The new entry is indexed by key but put in neither name map.
         ExternalEntity entry = new ExternalEntity(this, publicId, resolved);
         if(publicId != null && publicId.length() > 0) {
            this.entriesByKey.put(publicId, entry);
         }

         this.entriesByKey.put(resolved, entry);
         return entry;
      }
   }

   public static String resolveUrl(String base, String relative) {
      try {
         Object url;
         if(base != null) {
            URL baseUrl = new URL(base);
            // A relative name replaces the last path segment of the base: c.dtd against a base
            // ending in /a/b.xml yields one ending in /a/c.dtd.
            url = new URL(baseUrl, relative);
         } else {
            // Without a base, the value must be an absolute URL.
            url = new URL(relative);
         }

         return url.toString();
      } catch (Throwable thrown) {
         // Any failure, such as MalformedURLException, is rethrown unchanged; the throw keyword is
         // there only for the compiler.
         throw sneakyThrow(thrown);
      }
   }

   static DiscListener ownerOf(UrlEntryRegistry registry) {
      return registry.owner;
   }

   /**
    * T is inferred as RuntimeException at the call site, so checked exceptions leave without being
    * declared or wrapped; the cast is unchecked and erased at run time.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
