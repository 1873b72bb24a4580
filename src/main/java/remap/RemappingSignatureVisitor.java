/*
 * SignatureVisitor that passes each event of a generic signature on to a delegate, renaming class
 * names through an ASM Remapper on the way. visitClassType pushes the unmapped name onto
 * classStack and visitEnd pops it, so the top is always the original name of the class type being
 * visited; visitInnerClassType swaps that top for outer$inner so the remapper sees full inner
 * names. Methods that return a visitor return this, so nested parts of the signature also pass
 * through the renaming.
 */
package remap;

import java.util.ArrayList;

public class RemappingSignatureVisitor extends org.objectweb.asm.signature.SignatureVisitor {

    private final org.objectweb.asm.signature.SignatureVisitor delegate;
    private final org.objectweb.asm.commons.Remapper mapper;
    /**
     * Stack of unmapped names of open class types; type arguments nest, e.g. Map<String, List<X>>
     * holds Map and List while X is visited.
     */
    private ArrayList<String> classStack = new ArrayList<>();

    public RemappingSignatureVisitor(org.objectweb.asm.signature.SignatureVisitor delegate, org.objectweb.asm.commons.Remapper mapper) {
        // Supplies a fixed API level to the protected constructor; subclasses needing another
        // level call that one.
        this(589824, delegate, mapper);
    }

    protected RemappingSignatureVisitor(int api, org.objectweb.asm.signature.SignatureVisitor delegate, org.objectweb.asm.commons.Remapper mapper) {
        super(api);
        this.delegate = delegate;
        this.mapper = mapper;
    }

    /**
     * E.g. "a/Outer" and "In" give "a/Outer$In".
     */
    private static String innerClassName(String outterType, String innerSimpleName) {
        return outterType + "$" + innerSimpleName;
    }

    private static String innerClassPrefix(String objectType) {
        return objectType + "$";
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitArrayType() {
        this.delegate.visitArrayType();
        return this;
    }

    @Override
    public void visitBaseType(char descriptor) {
        this.delegate.visitBaseType(descriptor);
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitClassBound() {
        this.delegate.visitClassBound();
        return this;
    }

    @Override
    public void visitClassType(String name) {
        // The original name is pushed, not the mapped one, so visitInnerClassType can build the
        // unmapped inner name.
        this.classStack.add(name);
        this.delegate.visitClassType(this.mapper.mapType(name));
    }

    @Override
    public void visitEnd() {
        this.delegate.visitEnd();
        // Relies on each visitEnd matching an earlier visitClassType; an extra visitEnd on an
        // empty stack makes remove(-1) throw IndexOutOfBoundsException.
        this.classStack.remove(this.classStack.size() - 1);
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitExceptionType() {
        this.delegate.visitExceptionType();
        return this;
    }

    @Override
    public void visitFormalTypeParameter(String name) {
        // Type variable names pass through unchanged; the remapper is not asked.
        this.delegate.visitFormalTypeParameter(name);
    }

    @Override
    public void visitInnerClassType(String name) {
        // Replacing the top means a chain Outer.In.Deep builds "a/Outer$In$Deep", and the single
        // later visitEnd pops that one entry.
        String oldOwner = this.classStack.remove(this.classStack.size() - 1);
        String newOwner = innerClassName(oldOwner, name);
        this.classStack.add(newOwner);
        // E.g. if "a/Outer" maps to "b/X", the prefix is "b/X$"; an inner name mapped to "b/X$Y"
        // is then passed on as "Y".
        String prefix = innerClassPrefix(this.mapper.mapType(oldOwner));
        String remappedInnerClassName = this.mapper.mapType(newOwner);
        // Pass on only the simple name after the remapped outer class or the last '$'
        if (remappedInnerClassName.startsWith(prefix)) {
            this.delegate.visitInnerClassType(remappedInnerClassName.substring(prefix.length()));
        } else {
            // When the remapped name has no separator at all, lastIndexOf returns -1 and the whole
            // name is passed on.
            this.delegate.visitInnerClassType(remappedInnerClassName.substring(remappedInnerClassName.lastIndexOf(36) + 1));
        }
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitInterface() {
        this.delegate.visitInterface();
        return this;
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitInterfaceBound() {
        this.delegate.visitInterfaceBound();
        return this;
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitParameterType() {
        this.delegate.visitParameterType();
        return this;
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitReturnType() {
        this.delegate.visitReturnType();
        return this;
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitSuperclass() {
        this.delegate.visitSuperclass();
        return this;
    }

    @Override
    public org.objectweb.asm.signature.SignatureVisitor visitTypeArgument(char wildcard) {
        this.delegate.visitTypeArgument(wildcard);
        return this;
    }

    @Override
    public void visitTypeArgument() {
        this.delegate.visitTypeArgument();
    }

    @Override
    public void visitTypeVariable(String name) {
        // Like formal type parameters, these names are forwarded without remapping.
        this.delegate.visitTypeVariable(name);
    }
}
