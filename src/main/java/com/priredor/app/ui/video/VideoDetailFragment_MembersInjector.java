package com.priredor.app.ui.video;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.util.AppPreferences;

/**
 * Writes dependencies straight into VideoDetailFragment fields, which must be visible from this
 * package.
 */
public final class VideoDetailFragment_MembersInjector {

  public static void injectNetworkRepository(VideoDetailFragment instance,
      PublicationNetworkSource networkService) {
    instance.network = networkService;
  }

  /**
   * The AppPreferences instance goes into the field named mediaRepository.
   */
  public static void injectRepository(VideoDetailFragment instance,
      AppPreferences mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  /**
   * Despite the method name, this sets publicationRepository.
   */
  public static void injectUseCase(VideoDetailFragment instance,
      PublicationQueries publicationRepository) {
    instance.publicationRepository = publicationRepository;
  }
}
