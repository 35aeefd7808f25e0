// Android-without-Gradle helper, run by gmavenplus-plugin (goal execute, phase initialize).
//  1. Resolves the AAR/JAR graph named in the pom properties android.deps / android.testDeps the way
//     Gradle does (highest version wins, artifact type taken from each POM's <packaging>), because
//     plain Maven resolution fails on Gradle-made POMs (AAR deps declared without <type>aar</type>).
//  2. Unpacks every AAR under target/aar/ and puts classes.jar + libs/*.jar on the compile/test
//     class path (the jar-typed Maven artifacts are injected into project.resolvedArtifacts).
//  3. Runs Debian's aapt (v1) over src/main/res + every AAR's res/ and writes R.java (app package +
//     --extra-packages for the libraries), R.txt, and target/app.ap_ .
//  4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import java.util.zip.ZipFile

long t0 = System.currentTimeMillis()
def P = new Properties(); P.putAll(project.properties); P.putAll(session.userProperties)   // -Dx=y on the command line wins
def base = project.basedir
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def rsession = session.repositorySession
def repos = project.remoteProjectRepositories
def ver = { String v -> new ComparableVersion(v) }
def words = { String s -> (s ?: '').readLines().collect { it.replaceAll(/#.*/, '') }.join(' ').split(/[\s,]+/).findAll { it } }

// ---------- 0. filtered source tree ----------
// All sources stay in android.src.root (default src/main/java); files matching a glob in the pom
// property android.src.excludes or in the file android.src.excludesFile (one glob per line, '#'
// comments, java.nio glob syntax, relative to the root, e.g. **/*_Factory.java, com/x/legacy/**)
// are left out. The others are symlinked into target/filtered-sources, which the pom gives kapt,
// kotlinc and (as the compile source root replacing the original) javac. Symlinks keep error
// messages and IDE navigation on the real files (see the pom comment). Rebuilt on every run.
long tS = System.currentTimeMillis()
def srcRoot = new File(base, P['android.src.root'] ?: 'src/main/java')
def globLines = { String s -> (s ?: '').readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }.collectMany { it.split(/\s+/) as List } }
def exGlobs = globLines(P['android.src.excludes'])
if (P['android.src.excludesFile']) {
    def ef = new File(base, P['android.src.excludesFile'])
    if (!ef.exists()) throw new RuntimeException("android.src.excludesFile $ef not found")
    exGlobs += globLines(ef.getText('UTF-8'))
}
def fsys = java.nio.file.FileSystems.default
// a line starting with '!' keeps the files it matches even where another line excludes them
def keepers = exGlobs.findAll { it.startsWith('!') }.collect { fsys.getPathMatcher('glob:' + it.substring(1)) }
def matchers = exGlobs.findAll { !it.startsWith('!') }.collect { [it, fsys.getPathMatcher('glob:' + it)] }
def filteredSrc = new File(target, 'filtered-sources')
if (filteredSrc.exists()) java.nio.file.Files.walk(filteredSrc.toPath()).sorted(Comparator.reverseOrder()).each { java.nio.file.Files.delete(it) }
filteredSrc.mkdirs()
def linkMode = P['android.src.link'] ?: 'symlink'   // symlink | copy
int nIn = 0
def excludedList = []
def hits = [:].withDefault { 0 }
if (srcRoot.isDirectory()) {
    java.nio.file.Files.walk(srcRoot.toPath()).filter { java.nio.file.Files.isRegularFile(it) }.sorted().each { f ->
        def rel = srcRoot.toPath().relativize(f)
        def m = keepers.any { it.matches(rel) } ? null : matchers.find { it[1].matches(rel) }
        if (m) { excludedList << rel.toString(); hits[m[0]]++; return }
        def to = filteredSrc.toPath().resolve(rel.toString())
        java.nio.file.Files.createDirectories(to.parent)
        if (linkMode == 'copy') java.nio.file.Files.copy(f, to, java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
        else java.nio.file.Files.createSymbolicLink(to, f.toAbsolutePath())
        nIn++
    }
    project.compileSourceRoots.remove(srcRoot.path)
    project.compileSourceRoots.remove(srcRoot.absolutePath)
    project.addCompileSourceRoot(filteredSrc.path)
}
new File(target, 'excluded-sources.txt').text = excludedList.join('\n') + '\n'
// The test sources (pom property test.src, a folder that may hold links to folders) are linked
// file by file into target/filtered-test-sources, which kapt and kotlinc read.
def testSrc = new File(P['test.src'] ?: new File(base, 'src/test/kotlin').path)
def filteredTest = new File(target, 'filtered-test-sources')
if (filteredTest.exists()) java.nio.file.Files.walk(filteredTest.toPath()).sorted(Comparator.reverseOrder()).each { java.nio.file.Files.delete(it) }
filteredTest.mkdirs()
if (testSrc.isDirectory()) {
    java.nio.file.Files.walk(testSrc.toPath(), java.nio.file.FileVisitOption.FOLLOW_LINKS).filter { java.nio.file.Files.isRegularFile(it) }.each { f ->
        def to = filteredTest.toPath().resolve(testSrc.toPath().relativize(f).toString())
        java.nio.file.Files.createDirectories(to.parent)
        java.nio.file.Files.createSymbolicLink(to, f.toRealPath())
    }
}
def unused = matchers.collect { it[0] }.findAll { !hits.containsKey(it) }
if (unused) log.warn("android.src: exclude globs matching nothing: ${unused}")
log.info("android.src: ${nIn} files linked into ${filteredSrc}, ${excludedList.size()} excluded (target/excluded-sources.txt), ${System.currentTimeMillis() - tS} ms")

def mainRoots = words(P['android.deps'])
def testRoots = words(P['android.testDeps'])
def pins = [:]
words(P['android.pins']).each { def p = it.split(':'); pins[p[0] + ':' + p[1]] = p[2] }
// BOMs act like Gradle platforms: every managed version becomes a pin (explicit android.pins win)
words(P['android.boms']).each { bom ->
    def (bg, ba, bv) = bom.split(':')
    def r = repoSystem.readArtifactDescriptor(rsession, new ArtifactDescriptorRequest(new AetherArtifact(bg, ba, 'pom', bv), repos, null))
    r.managedDependencies.each { d -> pins.putIfAbsent(d.artifact.groupId + ':' + d.artifact.artifactId, d.artifact.version) }
}
def excludes = words(P['android.excludes']) as Set
def pin = { String g, String a, String v -> pins["$g:$a"] ?: pins["$g:*"] ?: v }
def cleanVersion = { String v ->
    if (!v) return null
    def m = v =~ /^[\[(]\s*([^,\])]*)\s*(,.*)?[\])]$/     // [1.2.3] or [1.0,2.0) -> lower bound
    m.matches() ? m.group(1).trim() : v.trim()
}

// ---------- 1. graph resolution (Gradle-like: highest version wins) ----------
def descr = [:]
def describe = { String g, String a, String v ->
    def key = "$g:$a:$v"
    if (!descr.containsKey(key)) {
        try {
            def pomArt = new AetherArtifact(g, a, 'pom', v)
            def r = repoSystem.readArtifactDescriptor(rsession, new ArtifactDescriptorRequest(pomArt, repos, null))
            def pomFile = repoSystem.resolveArtifact(rsession, new ArtifactRequest(pomArt, repos, null)).artifact.file
            def mm = pomFile.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
            def packaging = mm.find() ? mm.group(1) : 'jar'
            def deps = r.dependencies.findAll { !it.optional && (it.scope ?: 'compile') in ['compile', 'runtime'] }
                    .collect { [it.artifact.groupId, it.artifact.artifactId, it.artifact.version] }
                    .findAll { !excludes.contains(it[0] + ':' + it[1]) }
            descr[key] = [packaging: packaging, deps: deps]
        } catch (Exception e) {
            descr[key] = [error: e.message]
        }
    }
    descr[key]
}
// KMP alignment: foo, foo-android and foo-jvm always get the same (highest) version,
// like Gradle's module-metadata redirects would give.
// android.align lists groups whose artifacts are all kept at one version (Gradle gets this from the
// constraints in androidx's .module files, which Maven never reads).
def alignGroups = words(P['android.align']) as Set
// An artifact named in android.pins itself keeps its pinned version outside its group's alignment
// (one the registry serves at another version than the rest of its group).
def ownPins = words(P['android.pins']).collect { it.split(':')[0..1].join(':') } as Set
def fam = { String g, String a -> alignGroups.contains(g) && !ownPins.contains(g + ':' + a) ? g + ':*' : g + ':' + a.replaceFirst(/-(android|jvm)$/, '') }
def famVersion = [:]
def famMembers = [:].withDefault { [] as LinkedHashSet }
def selected = { String ga -> def p = ga.split(':'); famVersion[fam(p[0], p[1])] }
def queue = new ArrayDeque()
def offer = { String g, String a, String v ->
    v = pin(g, a, cleanVersion(v))
    if (!v) return
    def f = fam(g, a)
    def isNew = famMembers[f].add("$g:$a")
    def cur = famVersion[f]
    if (cur != null && ver(cur).compareTo(ver(v)) >= 0) {
        if (isNew) queue.add([g, a, cur])
        return
    }
    famVersion[f] = v
    famMembers[f].each { ga -> def (gg, aa) = ga.split(':'); queue.add([gg, aa, v]) }
}
(mainRoots + testRoots).each { def p = it.split(':'); offer(p[0], p[1], p.length > 2 ? p[2] : pins[p[0] + ':' + p[1]]) }
while (!queue.isEmpty()) {
    def (g, a, v) = queue.poll()
    if (selected("$g:$a") != v) continue
    def d = describe(g, a, v)
    if (!d.error) d.deps.each { offer(it[0], it[1], it[2]) }
}
def reach = { List roots ->
    def seen = new LinkedHashSet()
    def stack = new ArrayDeque(roots.collect { def p = it.split(':'); p[0] + ':' + p[1] }.reverse())
    while (!stack.isEmpty()) {
        def ga = stack.pop()
        if (!seen.add(ga)) continue
        def (g, a) = ga.split(':')
        def d = describe(g, a, selected(ga))
        if (d.error) throw new RuntimeException("android deps: cannot read POM of $ga:${selected(ga)}: ${d.error}")
        d.deps.reverse().each { stack.push(it[0] + ':' + it[1]) }
    }
    seen
}
def mainSet = reach(mainRoots)
def allSet = reach(mainRoots + testRoots)

// Maven-resolved artifacts (plain <dependencies>): merge, higher version wins; AARs from there are unpacked too.
def handlerJar = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def mavenArts = new LinkedHashSet(project.artifacts)
def byGa = mavenArts.collectEntries { [(it.groupId + ':' + it.artifactId): it] }
def wanted = []   // [g, a, v, ext, scope]
allSet.each { ga ->
    def (g, a) = ga.split(':')
    def v = selected(ga)
    def pk = describe(g, a, v).packaging
    if (pk == 'pom') return
    def ext = pk == 'aar' ? 'aar' : 'jar'
    def scope = mainSet.contains(ga) ? 'compile' : 'test'
    def m = byGa[ga]
    if (m != null) {
        if (ver(m.version).compareTo(ver(v)) >= 0) {   // Maven's own is newer/equal: keep it
            if (scope == 'compile' && m.scope == 'test') m.scope = 'compile'   // but widen its scope
            return
        }
        mavenArts.remove(m)
        if (m.scope in ['compile', 'provided']) scope = 'compile'
    }
    wanted << [g, a, v, ext, scope]
}
// AARs that plain Maven resolved (e.g. androidx.test:monitor via robolectric)
mavenArts.findAll { it.type == 'aar' }.each { m ->
    mavenArts.remove(m)
    wanted << [m.groupId, m.artifactId, m.version, 'aar', m.scope == 'test' ? 'test' : 'compile']
}

def failures = []
def aarDir = new File(target, 'aar')
def aars = []   // [dir, ga]
def injected = []
wanted.each { w ->
    def (g, a, v, ext, scope) = w
    File f
    try {
        f = repoSystem.resolveArtifact(rsession, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) { failures << "$g:$a:$ext:$v (${e.message})"; return }
    def jars = []
    if (ext == 'aar') {
        def dir = new File(aarDir, "$g/$a-$v")
        def stamp = new File(dir, '.unpacked')
        if (!stamp.exists()) {
            dir.deleteDir(); dir.mkdirs()
            new ZipFile(f).withCloseable { z ->
                z.entries().each { e ->
                    def out = new File(dir, e.name)
                    if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
                    if (e.isDirectory()) { out.mkdirs(); return }
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << z.getInputStream(e) }
                }
            }
            stamp.text = f.path
        }
        if (new File(dir, 'classes.jar').exists()) jars << [null, new File(dir, 'classes.jar')]
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << ['libs-' + it.name - '.jar', it] }
        aars << [dir, "$g:$a", scope]
    } else {
        jars << [null, f]
    }
    jars.each { cj ->
        def art = new MavenArtifact(g, a, v, scope, 'jar', cj[0], handlerJar)
        art.file = cj[1]
        art.resolved = true
        injected << art
    }
}
if (failures) throw new RuntimeException("android deps: could not resolve:\n  " + failures.join('\n  '))
def newSet = new LinkedHashSet(mavenArts)
newSet.addAll(injected)
project.setResolvedArtifacts(newSet)
new File(target, 'android-deps.txt').text = wanted.collect { it.join(':') }.sort().join('\n') + '\n'
log.info("android deps: ${wanted.size()} artifacts (${aars.size()} AARs), ${injected.size()} class path entries injected, ${System.currentTimeMillis() - t0} ms")

// ---------- 3. aapt ----------
if (P['android.aapt.skip'] == 'true') return
long t1 = System.currentTimeMillis()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'app.ap_')
def appAssets = new File(base, 'src/main/assets')
// assets of the app and of every main AAR (e.g. libphonenumber's metadata), merged as Gradle does
def assets = new File(target, 'merged-assets')
assets.deleteDir()
([appAssets] + aars.findAll { it[2] == 'compile' }.collect { new File(it[0], 'assets') }).findAll { it.isDirectory() }.each { from ->
    from.eachFileRecurse { ff ->
        if (!ff.isFile()) return
        def to = new File(assets, from.toPath().relativize(ff.toPath()).toString())
        to.parentFile.mkdirs()
        if (!to.exists()) java.nio.file.Files.copy(ff.toPath(), to.toPath())
    }
}
// Only for linking against Debian's API-29 framework-res.apk (android.aapt.frameworkAll empty):
// aapt 1 then cannot compile res/values-v30+ of some AARs nor attrs newer than API 29, so
//   -Dandroid.aapt.skipResDirs='^values-v3[0-9]$' -Dandroid.aapt.dropAttrs=android:lStar
def skipDirRx = P['android.aapt.skipResDirs'] ?: '^$'
def dropAttrs = words(P['android.aapt.dropAttrs'])
def libRes = []
def pkgs = [] as LinkedHashSet
// only main-scope AARs get resources; test-only AARs (ui-test-manifest etc.) are skipped
aars.findAll { it[2] == 'compile' }.each { a ->
    def (dir, ga) = a
    def res = new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    def man = new File(dir, 'AndroidManifest.xml')
    if (res.isDirectory() && res.list().length > 0) {
        def filtered = new File(dir, 'res-aapt1')
        if (!filtered.exists()) {
            filtered.mkdirs()
            res.listFiles().each { sub ->
                if (sub.name ==~ skipDirRx) return
                def to = new File(filtered, sub.name); to.mkdirs()
                sub.listFiles().each { ff ->
                    def dest = new File(to, ff.name)
                    if (sub.name.startsWith('values') && ff.name.endsWith('.xml')) {
                        // aapt2-era shorthand that aapt 1 rejects: <id name="x"/> -> <item type="id" name="x"/>
                        def t = ff.getText('UTF-8').replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        dropAttrs.each { at -> t = t.replaceAll('<attr\\s+name="' + java.util.regex.Pattern.quote(at) + '"\\s*/>', '') }
                        // aapt 1 takes a framework attr's format from the framework only: <attr format="dimension" name="android:x"/> -> <attr name="android:x"/>
                        t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                        dest.text = t
                    } else if (sub.name.startsWith('layout') && ff.name.endsWith('.xml')) {
                        // aapt 1 resolves no forward @id/x reference to a view declared later with @+id/x
                        dest.text = ff.getText('UTF-8').replace('"@id/', '"@+id/')
                    } else {
                        java.nio.file.Files.copy(ff.toPath(), dest.toPath())
                    }
                }
            }
        }
        libRes << filtered
    }
    if (man.exists() && rtxt.exists() && rtxt.length() > 0) {
        def mm = man.text =~ /package="([^"]+)"/
        if (mm.find()) pkgs << mm.group(1)
    }
}
def appPkg = P['android.package']

// Optional: the app keeps a hand-written R.java with fixed ids (android.handWrittenR = path to it).
// Its ids are turned into a generated public.xml so aapt 1 assigns exactly those ids, and R.txt is
// checked against the hand-written values. aapt's own R.java is kept (the hand-written file must then
// be excluded from the compile, see android.src.excludes); android.handWrittenR.replaceR=true drops
// aapt's app R.java and compiles the hand-written one instead. Fields may be final or not.
def handR = P['android.handWrittenR'] ? new File(base, P['android.handWrittenR']) : null
def handIds = [:]   // "type name" -> int
if (handR && P['android.handWrittenR.replaceR'] != 'true' && srcRoot.isDirectory()) {
    // aapt's R.java is kept, so the hand-written one must not be compiled too (duplicate class)
    def relR = srcRoot.toPath().relativize(handR.toPath()).toString()
    if (!relR.startsWith('..') && !excludedList.contains(relR))
        throw new RuntimeException("android.handWrittenR $relR is compiled as well as aapt's R.java: add it to android.src.excludes")
}
if (handR) {
    def type = null
    handR.eachLine { line ->
        def c = line =~ /static\s+final\s+class\s+(\w+)/
        if (c.find()) type = c.group(1)
        def f = line =~ /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/
        if (type && type != 'styleable' && f.find()) handIds["$type ${f.group(1)}"] = Integer.decode(f.group(2))
    }
    // R field names use '_' where resource names may have '.', so look the real names up in res/
    def realNames = [:]
    appRes.eachFileRecurse { ff ->
        if (ff.isFile()) realNames[ff.name.replaceFirst(/\..*$/, '').replace('.', '_')] = ff.name.replaceFirst(/\..*$/, '')
        if (ff.isFile() && ff.parentFile.name.startsWith('values') && ff.name.endsWith('.xml'))
            (ff.text =~ /name="([^"]+)"/).each { m -> realNames[m[1].replace('.', '_')] = m[1] }
    }
    def pubRes = new File(target, 'app-res')
    pubRes.deleteDir()
    appRes.eachFileRecurse { ff ->
        if (!ff.isFile()) return
        def to = new File(pubRes, appRes.toPath().relativize(ff.toPath()).toString())
        to.parentFile.mkdirs()
        java.nio.file.Files.copy(ff.toPath(), to.toPath())
    }
    def xml = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    handIds.each { k, v ->
        def (t, n) = k.split(' ')
        def real = realNames[n] ?: n
        if (t == 'id') xml << "    <item type=\"id\" name=\"$real\"/>\n"
        xml << "    <public type=\"$t\" name=\"$real\" id=\"${String.format('0x%08x', v)}\"/>\n"
    }
    xml << '</resources>\n'
    new File(pubRes, 'values').mkdirs()
    new File(pubRes, 'values/zz_public_from_R.xml').text = xml.toString()
    appRes = pubRes
}
pkgs.remove(appPkg)
rDir.deleteDir(); rDir.mkdirs()
// Framework to link against: Debian's framework-res.apk is API 29; alternatively build a framework
// apk from a Robolectric android-all jar (its AndroidManifest.xml + resources.arsc). aapt 1 can read
// android-all 14 (API 34); android-all 15's resources.arsc uses entries aapt 1 cannot parse.
def frameworkRes = P['android.aapt.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
if (P['android.aapt.frameworkAll']) {
    def (fg, fa, fv) = P['android.aapt.frameworkAll'].split(':')
    def jar = repoSystem.resolveArtifact(rsession, new ArtifactRequest(new AetherArtifact(fg, fa, 'jar', fv), repos, null)).artifact.file
    def fw = new File(target, "framework-${fv}.apk")
    if (!fw.exists()) {
        new java.util.zip.ZipOutputStream(new FileOutputStream(fw)).withCloseable { zo ->
            new ZipFile(jar).withCloseable { z ->
                ['AndroidManifest.xml', 'resources.arsc'].each { n ->
                    zo.putNextEntry(new java.util.zip.ZipEntry(n)); zo << z.getInputStream(z.getEntry(n)); zo.closeEntry()
                }
            }
        }
    }
    frameworkRes = fw.path
}
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes,
           '-J', rDir.path, '-F', apk.path, '--output-text-symbols', target.path,
           '--min-sdk-version', P['android.minSdk'] ?: '24', '--target-sdk-version', P['android.targetSdk'] ?: '35']
if (P['android.aapt.nonConstantId'] == 'true') cmd << '--non-constant-id'
if (pkgs) { cmd << '--extra-packages'; cmd << pkgs.join(':') }
if (assets.isDirectory()) { cmd << '-A'; cmd << assets.path }
cmd << '-S'; cmd << appRes.path
libRes.each { cmd << '-S'; cmd << it.path }
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def outText = proc.inputStream.text
def rc = proc.waitFor()
new File(target, 'aapt-output.txt').text = outText
if (rc != 0) throw new RuntimeException("aapt failed (rc=$rc), see target/aapt-command.txt:\n" + outText.readLines().take(40).join('\n'))
if (handR) {
    if (P['android.handWrittenR.replaceR'] == 'true') new File(rDir, appPkg.replace('.', '/') + '/R.java').delete()
    def got = [:]
    new File(target, 'R.txt').eachLine { l -> def p = l.split(' '); if (p[0] == 'int' && p.length == 4) got["${p[1]} ${p[2]}"] = Integer.decode(p[3]) }
    def bad = handIds.findAll { k, v -> got[k] != v }.collect { k, v -> "$k: R.java=${String.format('0x%08x', v)} aapt=${got[k] == null ? 'missing' : String.format('0x%08x', got[k])}" }
    if (bad) throw new RuntimeException("hand-written R.java disagrees with aapt:\n  " + bad.join('\n  '))
    log.info("aapt: ${handIds.size()} ids of ${handR.name} pinned via public.xml and verified")
}
project.addCompileSourceRoot(rDir.path)

// ---------- 3b. view bindings ----------
// The ViewBinding class of each app layout whose binding the sources don't hold (the sources'
// bindings compile as given), in the form the Android Gradle plugin writes: the root and every view
// with an android:id, typed by its tag (a bare tag is an android.widget, android.view or
// android.webkit class). Written with R into target/generated-sources/r.
def bindingDir = new File(rDir, appPkg.replace('.', '/') + '/databinding')
def givenBindings = new File(srcRoot, appPkg.replace('.', '/') + '/databinding')
def camel = { String s -> s.split('_').findAll { it }.collect { it.capitalize() }.join('') }
def viewClass = { String tag ->
    tag.contains('.') ? tag : tag in ['View', 'ViewGroup', 'ViewStub', 'TextureView', 'SurfaceView'] ? "android.view.$tag" :
        tag == 'WebView' ? "android.webkit.$tag" : "android.widget.$tag"
}
new File(base, 'src/main/res/layout').listFiles()?.findAll { it.name.endsWith('.xml') }?.sort()?.each { lf ->
    def layout = lf.name - '.xml'
    def cls = camel(layout) + 'Binding'
    if (new File(givenBindings, cls + '.java').exists()) return
    def root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(lf).documentElement
    def views = []   // [field, type, id, isRoot]
    def walk
    walk = { org.w3c.dom.Element e, boolean isRoot ->
        def id = e.getAttribute('android:id').replaceFirst(/^@\+?id\//, '')
        if (id) views << [camel(id).uncapitalize(), viewClass(e.tagName), id, isRoot]
        def kids = e.childNodes
        for (int i = 0; i < kids.length; i++) if (kids.item(i) instanceof org.w3c.dom.Element) walk(kids.item(i), false)
    }
    walk(root, true)
    def rootType = viewClass(root.tagName)
    def j = new StringBuilder()
    j << "// Generated by build/android.groovy from res/layout/${lf.name}, as ViewBinding does.\n"
    j << "package ${appPkg}.databinding;\n\nimport ${appPkg}.R;\n\n"
    j << "public final class $cls implements androidx.viewbinding.ViewBinding {\n  private final $rootType rootView;\n"
    views.each { j << "  public final ${it[1]} ${it[0]};\n" }
    j << "\n  private $cls($rootType rootView${views.collect { ", ${it[1]} ${it[0]}" }.join('')}) {\n    this.rootView = rootView;\n"
    views.each { j << "    this.${it[0]} = ${it[0]};\n" }
    j << "  }\n\n  @Override\n  public $rootType getRoot() {\n    return rootView;\n  }\n\n"
    j << "  public static $cls inflate(android.view.LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n"
    j << "  public static $cls inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n"
    j << "    android.view.View root = inflater.inflate(R.layout.$layout, parent, false);\n    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n"
    j << "  public static $cls bind(android.view.View rootView) {\n"
    views.each { v ->
        if (v[3]) { j << "    ${v[1]} ${v[0]} = (${v[1]}) rootView;\n"; return }
        j << "    ${v[1]} ${v[0]} = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.${v[2]});\n"
        j << "    if (${v[0]} == null) {\n      throw new NullPointerException(\"Missing required view with ID: \".concat(rootView.getResources().getResourceName(R.id.${v[2]})));\n    }\n"
    }
    j << "    return new $cls(($rootType) rootView${views.collect { ', ' + it[0] }.join('')});\n  }\n}\n"
    bindingDir.mkdirs()
    new File(bindingDir, cls + '.java').text = j.toString()
}
log.info("aapt: ${libRes.size()} library res dirs, ${pkgs.size()} extra R packages, ${System.currentTimeMillis() - t1} ms")

// ---------- 4. Robolectric config ----------
def mergedAssets = assets
mergedAssets.mkdirs()
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${mergedAssets.absolutePath}
android_custom_package=${appPkg}
"""
