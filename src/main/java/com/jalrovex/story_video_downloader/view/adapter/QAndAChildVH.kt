/*
 * Holds the data binding of an answer row so the adapter can reach its views after inflation.
 */
package com.jalrovex.story_video_downloader.view.adapter

import com.jalrovex.story_video_downloader.databinding.QAndAChildItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class QAndAChildVH(val binding: QAndAChildItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
