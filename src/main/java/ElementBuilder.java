/**
 * Contract to build a Result from a Context and Info, or populate from text.
 */
public abstract interface ElementBuilder {


    public abstract Result build(Context context, Info info);

    public abstract void populate(Context context, Info info, String text);
}
