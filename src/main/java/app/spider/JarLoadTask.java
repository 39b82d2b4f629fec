/*
 * Runnable that TrdSpiderDownloader.download receives. When run, it loads the jar again through
 * loadJarFile with retry false, so a second checksum mismatch or a still-missing file starts no
 * further download.
 */
package app.spider;

public final class JarLoadTask implements Runnable {

    public final JarLoaderManager jarLoader;
    public final String fileName;
    public final String url;
    public final String md5;
    public final int taskType;

    public JarLoadTask(JarLoaderManager jarLoader, String fileName, String url, String md5, int taskType) {
        this.taskType = taskType;
        this.jarLoader = jarLoader;
        this.fileName = fileName;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public void run() {
        switch (taskType) {
            default -> this.jarLoader.loadJarFile(this.fileName, this.url, this.md5, false);
            case 0 -> this.jarLoader.loadJarFile(this.fileName, this.url, this.md5, false);
        }
    }
}
