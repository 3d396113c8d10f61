// Build tool: does what ARouter's auto-register plugin does in a Gradle build. On a device ARouter
// finds the route index classes (ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*)
// by scanning the APK's dex files, which don't exist on the JVM. This writes LogisticsCenter with
// its plugin hook loadRouterMap() filled in: one register(name) call per index class found in the
// given class folders. Arguments: the output folder, then the class folders to scan.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;

public class ArouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    static final String ROUTES = "com/alibaba/android/arouter/routes/";

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        SortedSet<String> index = new TreeSet<>();
        Path center = null;
        for (int i = 1; i < args.length; i++) {
            Path dir = Paths.get(args[i]);
            Path routes = dir.resolve(ROUTES);
            if (Files.isDirectory(routes)) {
                try (Stream<Path> files = Files.list(routes)) {
                    files.map(p -> p.getFileName().toString())
                         .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class"))
                         .forEach(n -> index.add((ROUTES + n.substring(0, n.length() - 6)).replace('/', '.')));
                }
            }
            if (center == null && Files.exists(dir.resolve(CENTER + ".class")) && !dir.equals(out)) {
                center = dir.resolve(CENTER + ".class");
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) return mv;
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String cls : index) {
                    mv.visitLdcInsn(cls);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Path target = out.resolve(CENTER + ".class");
        Files.createDirectories(target.getParent());
        Files.write(target, writer.toByteArray());
    }
}
