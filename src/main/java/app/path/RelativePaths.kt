package app.path

import java.nio.file.Path
import java.nio.file.Paths

object RelativePaths {
    internal val EMPTY_PATH: Path = Paths.get("")
    internal val PARENT_PATH: Path = Paths.get("..")

    /**
     * Calculates [path] relative to [base].
     *
     * @throws IllegalArgumentException when the relative path cannot be computed
     */
    fun relativize(path: Path, base: Path): Path {
        // Both paths are normalized first, so "a/./b" and "a/b" compare equal.
        val normalizedBase = base.normalize()
        var result = path.normalize()
        val relative = normalizedBase.relativize(result)
        // Leading ".." segments of the base must be matched by the path
        for (i in 0 until minOf(normalizedBase.nameCount, result.nameCount)) {
            if (normalizedBase.getName(i) != PARENT_PATH) break
            if (result.getName(i) != PARENT_PATH) throw IllegalArgumentException("Unable to compute relative path")
        }
        // With an empty base and a different path, the normalized path is returned as is.
        if (result == normalizedBase || normalizedBase != EMPTY_PATH) {
            val relativeString = relative.toString()
            // A trailing separator that some runtimes' relativize leave, e.g. after "..", is stripped.
            result = if (relativeString.endsWith(relative.fileSystem.separator)) {
                relative.fileSystem.getPath(relativeString.dropLast(relative.fileSystem.separator.length))
            } else {
                relative
            }
        }
        return result
    }
}
